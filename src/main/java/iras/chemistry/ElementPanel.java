/*
 * Draws one periodic-table tile as a Swing panel: the atomic number at the top right, the symbol
 * in the centre and the name along the bottom, inside an etched border. The panel's preferred and
 * minimum size are both 50 by 50. Each setter writes its field and then pushes the value to the
 * matching label straight away, so the field and what is shown stay in step. Selection swaps the
 * background between the selected and normal colours. Each time the mouse enters, the panel asks
 * the subclass for fresh tooltip text through getTipText.
 */
package iras.chemistry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicPanelUI;

public abstract class ElementPanel extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	String ElementSymbol;
	String ElementName;
	int ElementNumber;
	JLabel jLabelElementNumber = new JLabel();
	JLabel jLabelElementSymbol = new JLabel();
	JLabel jLabelElementName = new JLabel();
	Color NormalColor = Color.green;
	Color MouseOverColor = Color.yellow;
	Color ElementNumberColor = Color.black;
	Color ElementSymbolColor = Color.black;
	Color ElementNameColor = Color.black;
	Color SelectedColor = Color.red;
	Font ElementNumberFont = new Font("Dialog", Font.BOLD, 12);
	Font ElementSymbolFont = new Font("Dialog", Font.BOLD, 24);
	Font ElementNameFont = new Font("Dialog", Font.BOLD, 8);
	boolean ElementNameAsToolTipText = true;
	boolean DisplayElementName = true;

	/**
	 * Drives the background colour; only setSelected changes it.
	 */
	boolean selected = false;

	/**
	 * One Dimension object serves as both the preferred and the minimum size, so the tile asks for
	 * 50 by 50 pixels.
	 */
	private java.awt.Dimension size = new Dimension(50, 50);

	public ElementPanel() {
		try {
			// Setting BasicPanelUI before building the tile gives the panel that UI delegate,
			// rather than one picked by whatever look and feel is installed.
			setUI(new BasicPanelUI());
			jbInit();
		} catch (Exception ex) {
			// A failure inside jbInit is only printed, so the panel is still returned, holding
			// whatever parts were set up before the exception.
			ex.printStackTrace();
		}
	}

	/**
	 * Field initializers run before the constructor body, so the default fonts and colours read
	 * here are already set when the labels are styled.
	 */
	private void jbInit() throws Exception {
		this.setBackground(NormalColor);

		jLabelElementNumber.setFont(ElementNumberFont);
		jLabelElementNumber.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelElementNumber.setForeground(ElementNumberColor);

		jLabelElementSymbol.setFont(ElementSymbolFont);
		jLabelElementSymbol.setForeground(ElementSymbolColor);
		jLabelElementSymbol.setHorizontalAlignment(SwingConstants.CENTER);

		jLabelElementName.setFont(ElementNameFont);
		jLabelElementName.setForeground(ElementNameColor);
		jLabelElementName.setHorizontalAlignment(SwingConstants.CENTER);

		// No setter can run before the constructor returns, so ElementName is still null here; the
		// real tip text is set on mouse entry by this_mouseEntered.
		if (ElementNameAsToolTipText)
			this.setToolTipText(ElementName);

		this.setLayout(borderLayout1);
		this.setBorder(BorderFactory.createEtchedBorder());
		// The adapter forwards enter, exit and click to protected hooks, so a subclass changes the
		// behaviour by overriding a hook rather than adding its own listener.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				this_mouseEntered(e);
			}

			public void mouseExited(MouseEvent e) {
				this_mouseExited(e);
			}

			public void mouseClicked(MouseEvent e) {
				this_mouseClicked(e);
			}
		});

		add(jLabelElementNumber, BorderLayout.NORTH);
		add(jLabelElementSymbol, BorderLayout.CENTER);
		add(jLabelElementName, BorderLayout.SOUTH);

		// Setting the minimum size as well as the preferred size keeps layouts that honour minimum
		// sizes from squeezing the tile below 50 by 50.
		this.setPreferredSize(size);
		this.setMinimumSize(size);
		this.setVisible(true);
	}

	/**
	 * Called on every mouse entry while ElementNameAsToolTipText is true; whatever it returns
	 * becomes the tooltip.
	 */
	protected abstract String getTipText();

	/**
	 * Reading the tip again on each entry means name changes made after construction still show;
	 * when the flag is false, whatever tip was set earlier is left as it is.
	 */
	protected void this_mouseEntered(MouseEvent e) {
		if (ElementNameAsToolTipText)
			this.setToolTipText(getTipText());
	}

	protected void this_mouseExited(MouseEvent e) {
	}

	protected void this_mouseClicked(MouseEvent e) {

	}

	/**
	 * The number is shown as plain decimal text, so 26 becomes the label text "26".
	 */
	public void setElementNumber(int number) {
		ElementNumber = number;
		String s = number + "";
		jLabelElementNumber.setText(s);
	}

	public int getElementNumber() {
		return ElementNumber;
	}

	public void setElementName(String name) {
		ElementName = name;
		jLabelElementName.setText(name);
	}

	public String getElementName() {
		return ElementName;
	}

	public void setElementSymbol(String symbol) {
		ElementSymbol = symbol;
		jLabelElementSymbol.setText(symbol);
	}

	public String getElementSymbol() {
		return ElementSymbol;
	}

	/**
	 * The background takes the new colour at once, whatever the selected state.
	 */
	public void setNormalColor(Color color) {
		NormalColor = color;
		this.setBackground(NormalColor);
	}

	public Color getNormalColor() {
		return NormalColor;
	}

	public void setMouseOverColor(Color color) {
		MouseOverColor = color;
	}

	public Color getMouseOverColor() {
		return MouseOverColor;
	}

	public void setElementNumberFont(Font font) {
		ElementNumberFont = font;
		jLabelElementNumber.setFont(font);
	}

	public Font getElementNumberFont() {
		return ElementNumberFont;
	}

	public void setElementSymbolFont(Font font) {
		ElementSymbolFont = font;
		jLabelElementSymbol.setFont(font);
	}

	public Font getElementSymbolFont() {
		return ElementSymbolFont;
	}

	public void setElementNameFont(Font font) {
		ElementNameFont = font;
		jLabelElementName.setFont(font);
	}

	public Font getElementNameFont() {
		return ElementNameFont;
	}

	public void setElementNumberColor(Color color) {
		ElementNumberColor = color;
		jLabelElementNumber.setForeground(color);
	}

	public Color getElementNumberColor(Color color) {
		return ElementNumberColor;
	}

	public void setElementSymbolColor(Color color) {
		ElementSymbolColor = color;
		jLabelElementSymbol.setForeground(color);
	}

	public Color getElementSymbolColor(Color color) {
		return ElementSymbolColor;
	}

	public void setElementNameColor(Color color) {
		ElementNameColor = color;
		jLabelElementName.setForeground(color);
	}

	public Color getElementNameColor(Color color) {
		return ElementNameColor;
	}

	/**
	 * The flag is only checked on construction and on mouse entry, so turning it off does not
	 * clear a tip that is already set.
	 */
	public void setElementNameAsToolTipText(boolean value) {
		ElementNameAsToolTipText = value;
	}

	public boolean getElementNameAsToolTipText() {
		return ElementNameAsToolTipText;
	}

	/**
	 * BorderLayout leaves out hidden components, so hiding the name label gives its bottom strip
	 * to the symbol in the centre.
	 */
	public void setDisplayElementName(boolean value) {
		DisplayElementName = value;
		jLabelElementName.setVisible(value);
	}

	public boolean getDisplayElementName() {
		return DisplayElementName;
	}

	/**
	 * Selecting paints SelectedColor, which has no setter; deselecting goes back to the current
	 * NormalColor.
	 */
	public void setSelected(boolean value) {
		selected = value;
		if (selected)
			this.setBackground(SelectedColor);
		else
			this.setBackground(NormalColor);
	}

	public boolean getSelected() {
		return selected;
	}
}
