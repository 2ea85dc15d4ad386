/*
 * Shows a modal dialog with a FileTreePanel in a scroll pane and returns the chosen file's path as
 * a string. showme sets the title and message, positions the dialog and calls show(). For a modal
 * dialog, show() blocks until the dialog is disposed, so the value that showme returns is whatever
 * the OK handler stored. Cancel, closing the window and Escape all dispose without touching value.
 * A component listener re-lays out the absolutely positioned controls whenever the dialog is
 * resized.
 */
package org.melrevik.erhcd;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Browse extends JDialog {
    JPanel panel1 = new JPanel();
    FileTreePanel tree;
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jMessage = new JLabel();
    JButton jBOK = new JButton();
    JButton jBCancel = new JButton();
    String value;

    /**
     * Any exception from building the layout is only printed, so the dialog is still created,
     * possibly incomplete.
     */
    public Browse(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always modal, so showme blocks until the user closes the dialog.
     */
    public Browse(Frame frame) {
        this(frame, "", true);
    }

    /**
     * With a non-modal dialog show() returns at once, so this returns the current value rather
     * than the user's choice.
     */
    public String showme(String Message, String Title) {
        this.setTitle(Title);
        jMessage.setText(Message);
        // The fixed size is 310x350; on a 1920x1080 screen the origin is x=(1920-280)/2=820 and
        // y=(1080-325)/2=377.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((int) ((screensize.getWidth() - 280) / 2),
            (int) ((screensize.getHeight() - 325) / 2), 310, 350);
        this.show();
        // value is not cleared first, so after Cancel this returns the result of any earlier OK,
        // or null if there was none.
        return value;
    }

    void jbInit() throws Exception {
        tree = new FileTreePanel();
        // Both containers use null layouts, so every child needs explicit bounds, and
        // this_componentResized must reposition them by hand.
        panel1.setLayout(null);
        this.getContentPane().setLayout(null);
        panel1.setBounds(new Rectangle(0, 0, 310, 350));
        jScrollPane1.setBounds(new Rectangle(5, 35, 299, 229));
        jScrollPane1.setViewportView(tree);
        jMessage.setToolTipText("");
        jMessage.setBounds(new Rectangle(5, 7, 301, 20));
        jBOK.setMnemonic('O');
        jBOK.setText("OK");
        jBOK.setBounds(new Rectangle(16, 270, 103, 27));
        jBOK.addActionListener(new Browse_jBOK_actionAdapter(this));
        jBCancel.setActionCommand("jBCancel");
        jBCancel.setText("Cancel");
        jBCancel.setBounds(new Rectangle(182, 270, 103, 27));
        jBCancel.addActionListener(new Browse_jBCancel_actionAdapter(this));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.addComponentListener(new Browse_this_componentAdapter(this));
        this.getContentPane().add(panel1, null);
        panel1.add(jScrollPane1, null);
        panel1.add(jMessage, null);
        panel1.add(jBOK, null);
        panel1.add(jBCancel, null);
    }

    void jBOK_actionPerformed(ActionEvent e) {
        // No selection yields null, which callers receive as the cancel-like result.
        if (tree.getSelectedFile() != null) {
            value = tree.getSelectedFile().toString();
        } else {
            value = null;
        };
        dispose();
    }

    void jBCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Prints both key codes, then closes the dialog only on Escape.
     */
    void this_keyPressed(KeyEvent e) {
        System.out.println(e.getKeyCode() + "      " +
            e.VK_ESCAPE);
               if (e.getKeyCode() == e.VK_ESCAPE) {
                  dispose();
               }
    }

    /**
     * This and the other inner adapters just forward the AWT event to the matching handler method
     * on the owning dialog.
     */
    class Browse_jBOK_actionAdapter implements java.awt.event.ActionListener {
        Browse adaptee;

        Browse_jBOK_actionAdapter(Browse adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.jBOK_actionPerformed(e);
        }
    }

    /**
     * Keeps both buttons 80 px above the bottom edge, Cancel 140 px from the right, and stretches
     * the tree area; at 310x350, Cancel goes to x=170, y=270 and the scroll pane becomes 290x215.
     */
    void this_componentResized(ComponentEvent e) {
        panel1.setBounds(0, 0, this.getWidth(), this.getHeight());
        jBCancel.setBounds(this.getWidth() - 140, this.getHeight() - 80,
            jBCancel.getWidth(), jBCancel.getHeight());
        jBOK.setBounds(20, this.getHeight() - 80, jBOK.getWidth(),
            jBOK.getHeight());
        jScrollPane1.setBounds(5, 35, this.getWidth() - 20,
            this.getHeight() - 135);
        jScrollPane1.revalidate();
    }

    class Browse_this_componentAdapter extends java.awt.event.ComponentAdapter {
        Browse adaptee;

        Browse_this_componentAdapter(Browse adaptee) {
            this.adaptee = adaptee;
        }

        public void componentResized(ComponentEvent e) {
            adaptee.this_componentResized(e);
        }
    }

    class Browse_jBCancel_actionAdapter
        implements java.awt.event.ActionListener {
        Browse adaptee;

        Browse_jBCancel_actionAdapter(Browse adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.jBCancel_actionPerformed(e);
        }
    }

    class Browse_this_keyAdapter extends java.awt.event.KeyAdapter {
        Browse adaptee;

        Browse_this_keyAdapter(Browse adaptee) {
            this.adaptee = adaptee;
        }

        public void keyPressed(KeyEvent e) {
            adaptee.this_keyPressed(e);
        }

    }
}
