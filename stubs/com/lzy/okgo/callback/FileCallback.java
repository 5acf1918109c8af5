/* Stand-in for OkGo 3's FileCallback (see com.lzy.okgo.OkGo): saves the reply as destFileDir/destFileName. */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = destFileName != null ? destFileName : response.request().url().pathSegments()
                .get(response.request().url().pathSize() - 1);
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                final Progress progress = new Progress();
                progress.totalSize = total;
                progress.fraction = total > 0 ? done / (float) total : 0;
                // Posts an update after every buffer read, without the refresh-interval throttling
                // OkGo 3 applies, and fills only fraction and totalSize.
                OkGo.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(progress);
                    }
                });
            }
        }
        return file;
    }
}
