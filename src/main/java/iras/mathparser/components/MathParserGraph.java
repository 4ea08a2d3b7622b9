/*
 * Lays out a fixed form: an empty bordered graph area on top, a "y = " equation field, a
 * separator, and a grid of xMin, xMax, yMin and yMax text fields. Everything is built once in
 * initComponents, which the constructor calls. No listeners are attached, and the fields are
 * private with no accessors, so this class never reads the text a user enters.
 */
package iras.mathparser.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 *  Panel with a graph area, an equation field and range fields
 *
 */
public class MathParserGraph extends JPanel
{
    
    private JPanel equationPanel;
    /**
     * This class adds no child to the graph panel's BorderLayout, so it stays an empty bordered
     * area.
     */
    private JPanel graphPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JSeparator jSeparator1;
    /**
     * jTextField1 to jTextField4 follow the labels added just before them: xMin, yMin, xMax and
     * yMax. jTextField5 holds the equation after "y = ".
     */
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JPanel rangePanel;
    
    /** Creates new form MathParserGraph */
    public MathParserGraph()
    {
        initComponents();
    }
    
    private void initComponents()
    {
        graphPanel = new JPanel();
        rangePanel = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jTextField3 = new JTextField();
        jLabel4 = new JLabel();
        jTextField4 = new JTextField();
        equationPanel = new JPanel();
        jLabel5 = new JLabel();
        jTextField5 = new JTextField();
        jSeparator1 = new JSeparator();

        // The main grid is a single column: graphPanel in row 0, equationPanel in row 1, the
        // separator in row 2 and rangePanel in row 3. The on-screen order therefore differs from
        // the order in which the panels are created and added.
        setLayout(new GridBagLayout());

        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        // GridBagLayout ignores maximum sizes, so this 100x100 cap does not limit the graph area
        // here. Its cell has no weight either, so the area keeps its preferred height while
        // rangePanel's row takes the spare space.
        graphPanel.setMaximumSize(new Dimension(100, 100));
        graphPanel.setLayout(new BorderLayout());
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        add(graphPanel, gridBagConstraints1);

        rangePanel.setLayout(new GridBagLayout());

        jLabel1.setText("xMin");
        jLabel1.setMaximumSize(new Dimension(30, 20));
        jLabel1.setMinimumSize(new Dimension(30, 20));
        jLabel1.setPreferredSize(new Dimension(30, 20));
        // The xMin and xMax labels and fields keep a RELATIVE gridx and gridy, so their cells
        // follow from the order they are added. The yMin and yMax entries are pinned to row 1,
        // columns 0 to 3.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        rangePanel.add(jLabel1, gridBagConstraints1);

        jTextField1.setMaximumSize(new Dimension(50, 20));
        jTextField1.setMinimumSize(new Dimension(50, 20));
        jTextField1.setPreferredSize(new Dimension(50, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // The 6-pixel right inset keeps this field apart from whatever sits in the next column.
        gridBagConstraints1.insets = new Insets(0, 0, 5, 6);
        rangePanel.add(jTextField1, gridBagConstraints1);

        jLabel2.setText("yMin");
        jLabel2.setMaximumSize(new Dimension(30, 20));
        jLabel2.setMinimumSize(new Dimension(30, 20));
        jLabel2.setPreferredSize(new Dimension(30, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        rangePanel.add(jLabel2, gridBagConstraints1);

        jTextField2.setMaximumSize(new Dimension(50, 20));
        jTextField2.setMinimumSize(new Dimension(50, 20));
        jTextField2.setPreferredSize(new Dimension(50, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
        rangePanel.add(jTextField2, gridBagConstraints1);

        jLabel3.setText("xMax");
        jLabel3.setMaximumSize(new Dimension(30, 20));
        jLabel3.setMinimumSize(new Dimension(30, 20));
        jLabel3.setPreferredSize(new Dimension(30, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        rangePanel.add(jLabel3, gridBagConstraints1);

        jTextField3.setMaximumSize(new Dimension(50, 20));
        jTextField3.setMinimumSize(new Dimension(50, 20));
        jTextField3.setPreferredSize(new Dimension(50, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        rangePanel.add(jTextField3, gridBagConstraints1);

        jLabel4.setText("yMax");
        jLabel4.setMaximumSize(new Dimension(30, 20));
        jLabel4.setMinimumSize(new Dimension(30, 20));
        jLabel4.setPreferredSize(new Dimension(30, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        rangePanel.add(jLabel4, gridBagConstraints1);

        jTextField4.setMaximumSize(new Dimension(50, 20));
        jTextField4.setMinimumSize(new Dimension(50, 20));
        jTextField4.setPreferredSize(new Dimension(50, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // This field carries the range panel's only weights, so its cell absorbs all spare width
        // and height. With no fill, the field itself stays 50x20 at the top left of that larger
        // cell.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        rangePanel.add(jTextField4, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // rangePanel holds the only weights in the main grid, so all extra space goes to row 3.
        // Without a fill, the panel keeps its preferred size anchored to the top left.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(rangePanel, gridBagConstraints1);

        equationPanel.setLayout(new GridBagLayout());

        jLabel5.setText("y = ");
        jLabel5.setMaximumSize(new Dimension(30, 20));
        jLabel5.setMinimumSize(new Dimension(30, 20));
        jLabel5.setPreferredSize(new Dimension(30, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        equationPanel.add(jLabel5, gridBagConstraints1);

        jTextField5.setMaximumSize(new Dimension(100, 20));
        jTextField5.setMinimumSize(new Dimension(100, 20));
        jTextField5.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints1 = new GridBagConstraints();
        // The equation field fills its row horizontally and takes the extra width, unlike the
        // fixed 30-pixel "y = " label.
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        equationPanel.add(jTextField5, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        add(equationPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // The separator fills horizontally, with 10-pixel gaps above and below, between the
        // equation row and the range fields.
        gridBagConstraints1.insets = new Insets(10, 0, 10, 0);
        add(jSeparator1, gridBagConstraints1);

    }
}
