package demo.entity;

/**
 * One byte range of a multi-thread download, as stored by Dao: the thread downloads startPos..endPos
 * (inclusive) of url, and compeleteSize bytes of it are already written.
 */
public class DownloadInfo {
    private int threadId;
    private int startPos;
    private int endPos;
    /**
     * Counted from startPos, so the next byte to fetch is startPos + compeleteSize. Once that
     * passes endPos the range is finished and its thread sends no request.
     */
    private int compeleteSize;
    private String url;

    public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public String getUrl() {
        return url;
    }
}
