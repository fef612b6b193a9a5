/*
 * Applies a remote configuration response to shared SelnoLia state. Positive upload limits and
 * intervals replace the configure values, and the upload scheduler is rescheduled with the check
 * interval now in effect. A non-null crash list replaces the rules that decide which crashes get a
 * full log file upload.
 */
package app.stats;

import com.fenrerex.selnolia.model.ResultConfig;

import app.selnolia.StatsLog;
import app.network.ResultCallback;
import app.upload.UploadScheduler;

final class ConfigCallback extends ResultCallback<ResultConfig> {

    @Override
    protected void onSuccess(ResultConfig config) {
        if (config != null && config.data != null) {
            if (config.data.config != null) {
                StatsLog.logInfo("getConfig success, set mConfigure.config:" + config.data.config.toString());
                // Zero or negative values keep the current local setting.
                if (config.data.config.max_upload_mun > 0) {
                    SelnoLia.configure.setMaxUploadNun(config.data.config.max_upload_mun);
                }

                if (config.data.config.max_upload_interval > 0) {
                    SelnoLia.configure.setMaxUploadInterval(config.data.config.max_upload_interval);
                }
                if (config.data.config.check_upload_interval > 0) {
                    SelnoLia.configure.setCheckUploadInterval(config.data.config.check_upload_interval);
                }
                // This runs even when no interval changed and uses whatever check interval is now
                // set.
                UploadScheduler.getInstance().reschedule(SelnoLia.configure.getCheckUploadInterval());
            }

            if (config.data.crashList != null) {
                StatsLog.logInfo("getConfig success, set mListCrashConfig:" + config.data.crashList.toString());
                SelnoLia.crashConfigs = config.data.crashList;
            }
        }
    }
}
