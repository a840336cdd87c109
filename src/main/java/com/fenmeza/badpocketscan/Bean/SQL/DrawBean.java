/*
 * One saved record as stored in DrawBeanSqlUtil's table; id and srcPath have package access so
 * that helper reads srcPath and writes back the inserted row id.
 */
package com.fenmeza.badpocketscan.Bean.SQL;

public class DrawBean {
    Long id;
    private String drawID;
    // The source path: the watermarked picture's path, "" for scanned pages.
    String srcPath;
    private String imgPath;

    public DrawBean(Long id, String drawID, String srcPath, String imgPath) {
        this.id = id;
        this.drawID = drawID;
        this.srcPath = srcPath;
        this.imgPath = imgPath;
    }

    public String getDrawID() {
        return drawID;
    }

    public String getImgPath() {
        return imgPath;
    }
}
