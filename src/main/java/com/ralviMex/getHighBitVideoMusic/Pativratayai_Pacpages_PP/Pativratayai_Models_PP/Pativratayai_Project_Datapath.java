package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP;

/**
 * One saved file: its name, its full path and the icon its row starts with.
 */
public class Pativratayai_Project_Datapath {
    private String title, filePath;
    private int imageId;

    /**
     * title is the file name as found on disk, suffix included. imageId is a drawable resource id.
     */
    public Pativratayai_Project_Datapath(String title, String filePath, int imageId) {
        this.title = title;
        this.filePath = filePath;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getImageId() {
        return imageId;
    }
}
