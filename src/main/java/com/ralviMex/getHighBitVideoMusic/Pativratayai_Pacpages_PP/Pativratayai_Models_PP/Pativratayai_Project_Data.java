/*
 * Holds the values of one search result exactly as they were given to the constructor. It has one
 * getter per value and no setters, so a result cannot change after it is built.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP;

/**
 * One search result: its title, video id, thumbnail url and duration, with the download settings
 * and device country that decide which of its buttons show.
 */
public class Pativratayai_Project_Data {
    private String v_title, v_id, v_img, v_drc, v_music, v_video, v_musicUSA, v_videoUSA, v_locale;

    /**
     * All nine arguments are Strings, so a swap in argument order still compiles; callers must
     * pass them in exactly this order. No value is checked, so a null passes straight through to
     * its getter.
     */
    public Pativratayai_Project_Data(String v_title, String v_id, String v_img, String v_drc, String v_music,
                                     String v_video, String v_musicUSA, String v_videoUSA, String v_locale) {
        this.v_title = v_title;
        this.v_id = v_id;
        this.v_img = v_img;
        this.v_drc = v_drc;
        this.v_music = v_music;
        this.v_video = v_video;
        this.v_musicUSA = v_musicUSA;
        this.v_videoUSA = v_videoUSA;
        this.v_locale = v_locale;
    }

    public String getV_title() {
        return v_title;
    }

    public String getV_id() {
        return v_id;
    }

    public String getV_img() {
        return v_img;
    }

    public String getV_drc() {
        return v_drc;
    }

    public String getV_music() {
        return v_music;
    }

    public String getV_video() {
        return v_video;
    }

    public String getV_musicUSA() {
        return v_musicUSA;
    }

    public String getV_videoUSA() {
        return v_videoUSA;
    }

    public String getV_locale() {
        return v_locale;
    }
}
