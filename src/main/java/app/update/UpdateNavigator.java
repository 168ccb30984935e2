/*
 * Contract for showing download progress, receiving the download result callback, and building
 * install or open intents for a file.
 */
package app.update;

import android.content.Intent;

import java.io.File;

public interface UpdateNavigator {
    Intent buildInstallIntent(File file);

    Intent buildOpenIntent(File file);

    void dismissProgress();

    void setCallback(PdfDownloader.DownloadResult downloadResult);

    void showProgress(int progress);
}
