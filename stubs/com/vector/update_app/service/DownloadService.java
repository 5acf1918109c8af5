/* Stand-in for the vector UpdateAppManager library (see UpdateAppManager): the download's listener. */
package com.vector.update_app.service;

import java.io.File;

/**
 * A plain class here, not the library's Android Service.
 */
public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** @return whether to install the file */
        boolean onFinish(File file);

        void onError(String message);
    }
}
