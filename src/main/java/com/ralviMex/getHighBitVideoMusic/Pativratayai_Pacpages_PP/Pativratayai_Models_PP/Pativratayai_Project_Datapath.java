package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP;

/**
 * One saved file: its name, its full path and the icon its row starts with.
 */
public class Pativratayai_Project_Datapath {
    private String titlex, filePathx;
    private int iamgeIdx;

    public Pativratayai_Project_Datapath(String titlex, String filePathx, int iamgeIdx) {
        this.titlex = titlex;
        this.filePathx = filePathx;
        this.iamgeIdx = iamgeIdx;
    }

    public String getTitlex() {
        return titlex;
    }

    public String getFilePathx() {
        return filePathx;
    }

    public int getIamgeIdx() {
        return iamgeIdx;
    }
}
