/*
 * Small "..." button that opens a file chooser, stores the chosen path, copies it into an optional
 * text field, and then tells its own action listeners with the command filechanged. The save flag
 * picks a save dialog over an open dialog.
 */
package iras.components;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class BrowseJButton extends JButton implements ActionListener
{
	private boolean update           = false;
	private IrasFileChooser chooser  = new IrasFileChooser();
	private String  filename         = null;
	private JTextField field         = null;
	private boolean save             = false;
	
	public BrowseJButton()
	{
		super();
		init();
	}
	
	public BrowseJButton(Action a)
	{
		super(a);
		init();
	}
	
	public BrowseJButton(Icon icon)
	{
		super(icon);
		init();
	}
	
	public BrowseJButton(String text)
	{
		super(text);
		init();
	}
	
	public BrowseJButton(String text, Icon icon)
	{
		super(text, icon);
		init();
	}
	
	/**
	 * Passing false allows both files and directories rather than files only.
	 */
	public void setDirectories(boolean value)
	{
		if (value)
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		else
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	}
	
	public void setTextField(JTextField field)
	{
		this.field = field;
	}
	
	/**
	 * Settings made earlier through setDirectories stay on the chooser being replaced.
	 */
	public void setFileChooser(IrasFileChooser c)
	{
		this.chooser = c;
	}
	
	/**
	 * The text set here replaces any text given to a constructor. The button listens to itself, so
	 * a click opens the chooser.
	 */
	private void init()
	{
		setPreferredSize(new Dimension(23,23));
		setText("...");
		setOpaque(true);
		addActionListener(this);
	}
	
	public String getFilename(){
		
		return filename;
	}

	@Override
	public void actionPerformed(ActionEvent evt) 
	{
		if (update)
			return;
		
		if (save)
			filename = chooser.getSaveFilename(null);
		else
			filename = chooser.getOpenFilename(null);
		
		// A null filename ends the click without touching the field or the listeners.
		if (filename == null)
			return;
		
		updateField();
		// fireActionPerformed also reaches this method, since the button is its own listener. The
		// flag makes that nested call return at once.
		update = true;
		fireActionPerformed(new ActionEvent(this, 0, "filechanged"));
		update = false;
	}

	protected void updateField(){
		
		if (field == null || filename == null)
			return;
		
		// setText does not fire the field's action listeners, so they are called by hand, with the
		// field as the event source.
		field.setText(filename);
		ActionEvent e = new ActionEvent(field, 0, "");
		ActionListener[] listeners = field.getActionListeners();
		for (int i=0;i<listeners.length;i++)
			listeners[i].actionPerformed(e);
	}
	
	public void setSave(boolean save) 
	{
		this.save = save;
	}
}
