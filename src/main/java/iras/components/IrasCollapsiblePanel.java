/*
 * Panel with a clickable title bar that hides or shows a content pane. The title button toggles
 * the collapsed flag through setCollapsed, which sets the content pane's visibility and redraws
 * the title with an arrow prefix matching the state.
 */
package iras.components;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel with a title bar; a click on the title hides or shows the content pane.
 */
public class IrasCollapsiblePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton titleButton = new JButton();
	private JPanel contentPane = new JPanel();
	private String title = "";
	private boolean collapsed = false;

	public IrasCollapsiblePanel() {
		super(new BorderLayout());
		titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		titleButton.setMargin(new Insets(1, 4, 1, 4));
		titleButton.setFocusPainted(false);
		titleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setCollapsed(!collapsed);
			}
		});
		// Not opaque, so this panel's own background shows through the content area.
		contentPane.setOpaque(false);
		add(titleButton, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
		showTitle();
	}

	public JPanel getContentPane() {
		return contentPane;
	}

	public void setTitle(String title) {
		this.title = title;
		showTitle();
	}

	public void setCollapsed(boolean value) {
		collapsed = value;
		contentPane.setVisible(!collapsed);
		showTitle();
		// Revalidate so the layout gives up or reclaims the content pane's space when it is hidden
		// or shown.
		revalidate();
		repaint();
	}

	private void showTitle() {
		// One arrow prefix when collapsed and another when open, followed by the title text.
		titleButton.setText((collapsed ? "\u25b8 " : "\u25be ") + title);
	}
}
