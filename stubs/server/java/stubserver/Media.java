// Stand-in for the app's backend: its media host. Serves small placeholder images, MP4/M4A files
// that hold only their duration (players here are stand-ins and decode nothing; "?clip=<s>" serves a
// preview's first seconds), .lrc lyrics and .srt subtitles
// as real text, the APK update file and plain web pages, with HTTP Range support.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Catalogue.s;

final class Media {
    /** An empty zip archive: the smallest file an APK download can save and hash. */
    static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final StubServer srv;
    private final Catalogue cat;

    Media(StubServer srv) {
        this.srv = srv;
        this.cat = srv.cat;
        JsonObject update = cat.root.getAsJsonObject("update");
        if (update != null) update.addProperty("fileCode", md5(APK));
        srv.prefix("/cn/", this::file);
        srv.prefix("/stub/page/", r -> {
            String page = s(cat.obj("pages"), r.path.substring("/stub/page/".length()));
            return page.isEmpty() ? null : new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object file(StubServer.Req r) throws Exception {
        String p = r.path.substring("/cn/".length());
        String name = p.substring(p.lastIndexOf('/') + 1);
        String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        StubServer.Reply rep;
        if (p.startsWith("img/")) {
            rep = new StubServer.Reply(200, "image/png", png(stem));
        } else if (p.startsWith("media/")) {
            int secs = Math.min(r.qi("clip", Integer.MAX_VALUE), seconds(stem)); // a preview's clip: its first seconds
            rep = new StubServer.Reply(200, name.endsWith(".m4a") ? "audio/mp4" : "video/mp4", mp4(secs));
            rep.headers.put("X-Content-Duration", String.valueOf(secs));
        } else if (p.startsWith("lrc/")) {
            rep = text(lrc(title(stem)));
        } else if (p.startsWith("srt/")) {
            rep = text(srt(title(stem)));
        } else if (p.startsWith("app/")) {
            srv.log("APK update downloaded: " + name);
            rep = new StubServer.Reply(200, "application/vnd.android.package-archive", APK);
        } else {
            return null;
        }
        return range(r, rep);
    }

    private static StubServer.Reply text(String s) {
        return new StubServer.Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** The length of the song, episode or film a media file is named after (a123.m4a, v456.mp4). */
    int seconds(String stem) {
        int id = id(stem);
        if (stem.startsWith("a") && cat.songs.containsKey(id)) return Catalogue.i(cat.songs.get(id), "songLength");
        if (cat.episodes.containsKey(id)) return Catalogue.i(cat.episodes.get(id), "videoLength");
        if (cat.films.containsKey(id)) return 600;
        return 60;
    }

    private static int id(String stem) {
        try {
            return Integer.parseInt(stem.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A minimal MP4/M4A: an ftyp box and a moov box holding only mvhd with the duration (no samples). */
    static byte[] mp4(int seconds) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0);
        b.putInt(1000).putInt(seconds * 1000).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) b.putInt(m);
        b.put(new byte[24]).putInt(2);
        return b.array();
    }

    /** The title of the song, episode or film an id names (lrc/srt files are named by id). */
    private String title(String stem) {
        int id = id(stem);
        if (cat.songs.containsKey(id)) return s(cat.songs.get(id), "title");
        if (cat.episodes.containsKey(id)) return s(cat.episodes.get(id), "title");
        if (cat.films.containsKey(id)) return s(cat.films.get(id), "cnName");
        return stem;
    }

    static String lrc(String title) {
        return "[ti:" + title + "]\n[00:00.00]" + title + "\n[00:05.00]啦啦啦 一起唱\n[00:10.00]La la la, sing along\n[00:15.00]再唱一遍\n";
    }

    /** The title, then two bilingual lines in turn every 4 s (5-8 s, 9-12 s, 13-16 s, ...) for 10 minutes. */
    static String srt(String title) {
        StringBuilder b = new StringBuilder("1\n00:00:01,000 --> 00:00:04,000\n" + title + "\n" + title + "\n");
        for (int n = 2, t = 5; t < 600; n++, t += 4) {
            b.append(String.format("\n%d\n00:%02d:%02d,000 --> 00:%02d:%02d,000\n", n, t / 60, t % 60, (t + 3) / 60, (t + 3) % 60))
                    .append(n % 2 == 0 ? "你好，小朋友\nHello, friends\n" : "我们一起学习\nLet's learn together\n");
        }
        return b.toString();
    }

    /** A 16x9 PNG of one colour picked from the name (a plain placeholder; no AWT needed). */
    static byte[] png(String name) throws java.io.IOException {
        int h = name.hashCode();
        byte[] row = new byte[1 + 16 * 3];
        for (int x = 0; x < 16; x++) {
            row[1 + x * 3] = (byte) (0x60 + (h & 0x7f));
            row[2 + x * 3] = (byte) (0x60 + ((h >> 8) & 0x7f));
            row[3 + x * 3] = (byte) (0x60 + ((h >> 16) & 0x7f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 9; y++) raw.write(row);
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(16).putInt(9).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Answers "Range: bytes=a-b" (b may be absent or past the end) with 206 and the slice. */
    private static StubServer.Reply range(StubServer.Req r, StubServer.Reply full) {
        full.headers.put("Accept-Ranges", "bytes");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(r.header("Range"));
        int len = full.body.length;
        if (!m.matches() || m.group(1).isEmpty()) return full;
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? len - 1 : Math.min(Integer.parseInt(m.group(2)), len - 1);
        if (from >= len) {
            StubServer.Reply rep = new StubServer.Reply(416, full.type, new byte[0]);
            rep.headers.put("Content-Range", "bytes */" + len);
            return rep;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(full.body, from, part, 0, part.length);
        StubServer.Reply rep = new StubServer.Reply(206, full.type, part);
        rep.headers.putAll(full.headers);
        rep.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + len);
        return rep;
    }
}
