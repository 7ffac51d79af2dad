/*
 * Holds six text values of one record as a plain bean that DataSnapshot.getValue can build: it
 * calls the public no-argument constructor, then, for each key of the node, the setter named set
 * plus the capitalised key.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

public class MainModel {

    /**
     * The fields are package-private, so DataSnapshot's fallback to public fields never sees them;
     * values arrive only through the setters, and a key with no matching setter is dropped.
     */
    String title, image, type, url, script, background;

    public MainModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
