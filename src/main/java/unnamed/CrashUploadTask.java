/*
 * Sends one crash or ANR report as raw bytes through an uploader built in the constructor from the
 * SDK's upload URL, upload config and token. The constructor rejects a null content or an empty
 * appKey with ParamException. run() picks the upload type from dataType, and only on a successful
 * result calls notifyUploaded. That method tells the callback and, for crash data with an id,
 * deletes the stored crash. A failed result or any exception during upload ends run() silently,
 * with no callback.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Description 异常信息上传
 */
public class CrashUploadTask implements Runnable {
    /** 待提交的字符串 **/
    public String content;
    /** 上传结果回调 **/
    public CrashFileCallback callback;
    /** 异常文件名 **/
    public String fileName;
    /** 宿主APP的key **/
    public String appKey;
    /** 数据类型 **/
    public CrashDataType dataType;
    /** CRASH ID **/
    public String crashId;

    /** 上传工具类 **/
    public Uploader uploader;

    static {
        LoggerFactory.init();
    }

    public CrashUploadTask(String content, CrashFileCallback callback, String fileName, String appKey, CrashDataType dataType, String crashId)
            throws ParamException {
        if(content == null || TextUtils.isEmpty(appKey)) {
            throw new ParamException("error param in anrSender");
        }
        this.content = content;
        this.callback = callback;
        this.fileName = fileName;
        this.appKey = appKey;
        this.dataType = dataType;
        this.crashId = crashId;

        this.uploader = new DefaultUploader(SdkUtils.getUploadUrl(), SdkManager.getSettingsConfig().getUploadConfig(),
                SdkEnvironment.getInstance().getUploadToken());
    }

    public final void notifyUploaded() {
        try {
            callback.onUploaded(fileName);
            if (dataType == CrashDataType.CRASH_DATA &&!TextUtils.isEmpty(crashId)){
                SdkSettings.getInstance().getCrashStore().removeCrash(crashId);
            }
        } catch (Throwable t) {
            // Also reached when removeCrash throws after onUploaded has already run, so the
            // callback can receive both calls.
            callback.onUploadFailed();
        }
    }

    @Override
    public void run() {
        try {
            UploadType uploadType = UploadType.CRASH_DATA;
            if (CrashDataType.ANR_DATA == this.dataType) {
                uploadType = UploadType.ANR_DATA;
            }
            if (uploader.upload(content.getBytes(), UploadHeader.create(uploadType, appKey,
                    SdkEnvironment.getInstance().getSdkVersion())).isSuccess()) {
                notifyUploaded();
            }
        } catch (Throwable e) {
        }
    }
}
