/*
 * Button that can flash between two icons. A Swing timer, started in the constructor, ticks every
 * rate milliseconds. While blink is on, each tick swaps the icon; while it is off, each tick shows
 * the off icon.
 */
package iras.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

public class BlinkingJButton extends JButton {

	private static final long serialVersionUID = 1L;
	
	private ImageIcon offIcon;
	private ImageIcon onIcon;
	
	private int rate = 1000;	
	private boolean blink = false;
	
	public BlinkingJButton()
	{
		super();
		initialize();
	}
	
	public BlinkingJButton(int rate)
	{
		super();
		this.rate = rate;
		initialize();
	}
	
	private void initialize()
	{
		// The timer is built after rate is assigned, so the rate constructor's value sets the tick
		// period. An initial delay of 0 fires the first tick right away.
		Timer timer = new Timer(rate, new TimerListener(this));
		timer.setInitialDelay(0);
		timer.start();
	}
	
	public void dispose()
	{
	}
	
	private class TimerListener implements ActionListener 
	{
		private BlinkingJButton bl;
		
		private boolean foreground = false;
		
		public TimerListener(BlinkingJButton bl) 
		{
			this.bl = bl;
			foreground = true;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) 
		{
			if (bl.isBlink())
			{
				// foreground starts true, so the first blinking tick shows the off icon. With rate
				// 1000, each icon stays one second, giving a two-second cycle.
				if (foreground)
					bl.setIcon(offIcon);
				else
					bl.setIcon(onIcon);
				
				foreground = !foreground;
			}
			else
				bl.setIcon(offIcon);
		}
	}

	public int getRate() {
		return rate;
	}

	public boolean isBlink() 
	{
		return blink;
	}

	public void setBlink(boolean blink) 
	{
		this.blink = blink;
	}

	/**
	 * @param offIcon the offIcon to set
	 */
	public void setOffIcon(ImageIcon offIcon) {
		this.offIcon = offIcon;
	}

	/**
	 * @param onIcon the onIcon to set
	 */
	public void setOnIcon(ImageIcon onIcon) {
		this.onIcon = onIcon;
	}
	
}
