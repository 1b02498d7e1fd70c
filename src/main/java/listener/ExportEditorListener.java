package listener;

import Jni.FFmpegCmd;

import handler.ExportResponseHandler;

/**
 * Hands each event of the ffmpeg run, from its worker thread, to the create screen's handler.
 */
public class ExportEditorListener implements FFmpegCmd.OnEditorListener {
    public final ExportResponseHandler handler;

    public ExportEditorListener(ExportResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // Success and failure messages carry no data.
        handler.sendEmptyMessage(ExportResponseHandler.SUCCESS);
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(ExportResponseHandler.FAILURE);
    }

    @Override
    public void onProgress(float progress) {
        // Progress is taken as a fraction, so 0.456 becomes arg1 46.
        handler.obtainMessage(ExportResponseHandler.PROGRESS, Math.round(progress * 100), 0).sendToTarget();
    }
}
