// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.ka): the model download message with its status, made through the builder ka.b_2
// from ka.k(); the status is written into the builder's message with ka.a(message, status).
package c.d.b.c.h.i;

public final class ka {

    public oa modelInfo;
    public a_2 status;

    public static b_2 k() {
        return new b_2();
    }

    public static void a(ka message, a_2 status) {
        message.status = status;
    }

    /** The download statuses; a(code) gives the status with that code, or null for an unknown code. */
    public enum a_2 {
        NO_ERROR(0),
        METADATA_FILE_UNAVAILABLE(1),
        METADATA_ENTRY_NOT_FOUND(2),
        METADATA_JSON_INVALID(3),
        METADATA_HASH_NOT_FOUND(4),
        DOWNLOAD_MANAGER_SERVICE_MISSING(5),
        DOWNLOAD_MANAGER_HTTP_UNKNOWN_STATUS(6),
        POST_DOWNLOAD_FILE_NOT_FOUND(7),
        POST_DOWNLOAD_MOVE_FILE_FAILED(8),
        POST_DOWNLOAD_UNZIP_FAILED(9),
        // The codes of android.app.DownloadManager's ERROR_* reasons.
        DOWNLOAD_MANAGER_UNKNOWN_ERROR(1000),
        DOWNLOAD_MANAGER_FILE_ERROR(1001),
        DOWNLOAD_MANAGER_UNHANDLED_HTTP_CODE(1002),
        DOWNLOAD_MANAGER_HTTP_DATA_ERROR(1004),
        DOWNLOAD_MANAGER_TOO_MANY_REDIRECTS(1005),
        DOWNLOAD_MANAGER_INSUFFICIENT_SPACE(1006),
        DOWNLOAD_MANAGER_DEVICE_NOT_FOUND(1007),
        DOWNLOAD_MANAGER_CANNOT_RESUME(1008),
        DOWNLOAD_MANAGER_FILE_ALREADY_EXISTS(1009);

        public final int code;

        a_2(int code) {
            this.code = code;
        }

        public static a_2 a(int code) {
            for (a_2 status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }

    /** The builder: b is its message, c_4 tells that b was built and must be copied before a change. */
    public static final class b_2 {

        public ka b = new ka();
        public boolean c_4;

        public b_2 a(oa modelInfo) {
            b.modelInfo = modelInfo;
            return this;
        }

        public void e() {
            ka copy = new ka();
            copy.modelInfo = b.modelInfo;
            copy.status = b.status;
            b = copy;
        }
    }
}
