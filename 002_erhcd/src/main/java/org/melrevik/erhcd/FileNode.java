/*
 * Holds a File plus the FileSystemView obtained when the node is created.
 */
package org.melrevik.erhcd;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

class FileNode {
    protected File m_file;
    FileSystemView SystemView = FileSystemView.getFileSystemView();

    public FileNode(File file) {
        m_file = file;
    }
}
