// Stands in for Luban 1.1.x (top.zibin.luban) CompressionPredicate: which paths get compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
