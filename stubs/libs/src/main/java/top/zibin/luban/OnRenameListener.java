// Stands in for Luban 1.1.x (top.zibin.luban) OnRenameListener: names the compressed file written for a source path.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
