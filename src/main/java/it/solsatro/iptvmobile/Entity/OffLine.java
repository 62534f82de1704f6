/*
 * Plain data holder for one OFF_LINE row: a nullable Long key plus a file name and a path, either
 * of which may be null. OffLineDao creates it with the three-argument constructor when reading and
 * sets the id after an insert.
 */
package it.solsatro.iptvmobile.Entity;

/**
 * Downloaded file entity: the file's name and the folder it was saved in.
 */
public class OffLine {

    /**
     * Null until insert; the DAO then leaves the key unbound so SQLite assigns it.
     */
    private Long id;
    private String fileName;
    private String filePath;

    public OffLine(Long id, String fileName, String filePath) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public OffLine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
