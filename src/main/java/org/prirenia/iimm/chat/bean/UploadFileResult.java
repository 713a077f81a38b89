/*
 * Models the upload server's reply. Because it extends Result from the HTTP library, the library's
 * common result fields come on top of these. The counts describe the whole request, and data sorts
 * the stored files into five lists by kind, each entry a Sources with its size, address and
 * original name. Every member only stores what the setters receive.
 */
package org.prirenia.iimm.chat.bean;

import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

/** The reply of the upload server: how many files were sent and stored, and where each lives, by kind. */
public class UploadFileResult extends Result {
    /**
     * Whole-request counts are kept as separate fields, so code should read success and failure
     * directly rather than infer them from total.
     */
    private int total;
    private int success;
    private int failure;
    private Data data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getFailure() {
        return failure;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each list stays null unless it is set, so a reply without, say, any videos can give null
     * from getVideos(); check for null before iterating.
     */
    public static class Data {
        private List<Sources> images;
        private List<Sources> videos;
        private List<Sources> audios;
        private List<Sources> files;
        private List<Sources> others;

        public List<Sources> getAudios() {
            return audios;
        }

        public void setAudios(List<Sources> audios) {
            this.audios = audios;
        }

        public List<Sources> getFiles() {
            return files;
        }

        public void setFiles(List<Sources> files) {
            this.files = files;
        }

        public List<Sources> getOthers() {
            return others;
        }

        public void setOthers(List<Sources> others) {
            this.others = others;
        }

        public List<Sources> getImages() {
            return images;
        }

        public void setImages(List<Sources> images) {
            this.images = images;
        }

        public List<Sources> getVideos() {
            return videos;
        }

        public void setVideos(List<Sources> videos) {
            this.videos = videos;
        }
    }

    /** One stored file. */
    public static class Sources {
        private long size;
        /**
         * The address at which the server keeps this file; it is stored as the string received.
         */
        private String originalUrl;
        /**
         * Kept apart from originalUrl so a file can be shown by its name even when the address
         * does not contain it.
         */
        private String originalFileName;

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }
    }
}
