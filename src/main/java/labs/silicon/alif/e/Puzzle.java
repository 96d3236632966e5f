/*
 * Locally built puzzle entry whose name, url, free flag and int image value are all set by the
 * constructor. Only the free flag can change afterwards, through setFree.
 */
package labs.silicon.alif.e;

public class Puzzle {

    private String name;
    private String course;
    private String url;
    private int image;
    private boolean free;

    /**
     * Takes free before image, which is not the order the fields are declared in.
     */
    public Puzzle(String name, String url, boolean free, int image) {
        this.name = name;
        this.url = url;
        this.image = image;
        this.free = free;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

}
