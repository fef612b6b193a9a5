/*
 * Converts listen-list items and video episodes into AudioSongEntity objects for audio playback.
 * Listen items have their fields copied directly, and each gets its 1-based list position in
 * sortby. Episodes take either their base or their en-prefixed ids, season and title, depending on
 * lang, and use the episode's own description unless an override is given. The list helpers keep
 * the input order.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.audio.AppListenVO
import com.zalnenia.library.bean.audio.AudioSongEntity
import com.zalnenia.library.bean.video.EpisodeEntity

object AudioSongMapper {

    fun toSongFromListen(appListenVO: AppListenVO, sortBy: Int): AudioSongEntity {
        val song = AudioSongEntity()
        song.ipId = appListenVO.ipId
        song.ipName = appListenVO.ipName
        song.seasonId = appListenVO.seasonId
        song.seasonName = appListenVO.seasonName
        song.id = appListenVO.id
        song.title = appListenVO.name
        // Films use only ipName; anything else joins ipName and seasonName with a space, e.g. "A"
        // and "S2" give "A S2".
        song.audioTitle =
            if (appListenVO.isFilm) appListenVO.ipName else appListenVO.ipName + " " + appListenVO.seasonName
        song.audioDescp = appListenVO.descp
        song.rssType = appListenVO.rssType
        song.audioVid = appListenVO.audioVid
        song.descp = appListenVO.descp
        song.lang = appListenVO.lang
        song.audioCoverUrl = appListenVO.img
        song.sortby = sortBy
        return song
    }

    fun toSongListFromListen(appListenVOList: List<AppListenVO>): MutableList<AudioSongEntity> {
        val list = mutableListOf<AudioSongEntity>()
        for ((index, vo) in appListenVOList.withIndex()) {
            // Positions start at 1, so the third item gets sortby 3.
            list.add(toSongFromListen(vo, index + 1))
        }
        return list
    }

    fun toSongFromEpisode(episode: EpisodeEntity, descp: String?): AudioSongEntity {
        val song = AudioSongEntity()
        // This writes 2 back into the caller's episode when lang is 0, so later reads of that same
        // episode see 2.
        if (episode.lang == 0) episode.lang = 2
        song.ipId = episode.ipId
        song.ipName = episode.ipName
        // Only lang 1 selects the base fields; every other value, including the 2 set just above,
        // selects the en-prefixed fields.
        song.seasonId =
            if (episode.lang == 1) episode.seasonId else episode.enSeasonId
        song.seasonName = if (episode.lang == 1) episode.seasonName else episode.enSeasonName
        song.id = if (episode.lang == 1) episode.id else episode.enId
        song.title = if (episode.lang == 1) episode.title else episode.enTitle
        song.rssType = "LISTEN_VD"
        song.audioVid = episode.vid
        // Both null and "" fall back to the episode's own descp.
        song.descp = if (descp.isNullOrEmpty()) episode.descp else descp
        song.lang = episode.lang
        song.audioCoverUrl = episode.listenImg
        return song
    }

    fun toSongListWithDescp(
        episodeList: List<EpisodeEntity>,
        descp: String? = null
    ): MutableList<AudioSongEntity> {
        val list = mutableListOf<AudioSongEntity>()
        for (episode in episodeList) {
            list.add(toSongFromEpisode(episode, descp))
        }
        return list
    }

    fun toSongListFromEpisodes(episodeList: List<EpisodeEntity>): MutableList<AudioSongEntity> {
        // Same as toSongListWithDescp with no override, so every song keeps its episode's descp.
        return toSongListWithDescp(episodeList, null)
    }
}
