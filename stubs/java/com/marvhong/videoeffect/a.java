// Stand-in for the video effect library's composer parameters.
package com.marvhong.videoeffect;

public class a {
    public String srcPath;
    public String destPath;
    public String filter;

    public a(String srcPath, String filter) {
        this.srcPath = srcPath;
        this.filter = filter;
    }
}
