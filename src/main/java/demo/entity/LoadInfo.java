package demo.entity;

/**
 * Size of a download and how much of it is already written, for the progress bar.
 */
public class LoadInfo {
    /**
     * When read back from Dao this is the sum of the inclusive range lengths, not a new figure
     * from the server.
     */
    private int fileSize;
    private int complete;
    private String urlstring;

    public LoadInfo(int fileSize, int complete, String urlstring) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.urlstring = urlstring;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getComplete() {
        return complete;
    }
}
