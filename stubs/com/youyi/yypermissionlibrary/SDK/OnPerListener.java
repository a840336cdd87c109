// Stand-in for the maker's permission library, which no registry serves.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isOk, String permissionContent);
}
