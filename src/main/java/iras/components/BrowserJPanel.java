/*
 * Embedded HTML browser panel. An uneditable JEditorPane shows pages, and a bar that is hidden by
 * default holds home, back and forward buttons with an address field. Navigation goes through
 * setCurrUrl, which saves the current URL on the back stack, loads the new page and clears the
 * forward stack. nextUrl and prevUrl move URLs between the two stacks, and clicked links take the
 * same path as setCurrUrl. A failed load sets timeout, which blocks every later load until reset
 * is called.
 */
package iras.components;

import iras.error.ErrorHandler;

import java.net.URL;
import java.util.Stack;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class BrowserJPanel extends javax.swing.JPanel implements HyperlinkListener
{
	/**
	 * Target of the home button. It stays null, and homeUrl does nothing, until setHomeUrl parses
	 * a value.
	 */
	URL homeUrl = null;
	/**
	 * URL of the page last requested. It is null before the first load, so the first setCurrUrl
	 * puts null on the back stack.
	 */
	URL currUrl = null;
	/**
	 * Back and forward history as raw stacks of URL. The forward stack is filled only by prevUrl
	 * and emptied by each new navigation.
	 */
	Stack prevStack = new Stack();
	Stack nextStack = new Stack();

	/**
	 * Set after a load fails. While it is true, setPage returns without loading, and only reset
	 * clears it.
	 */
	private boolean timeout = false;
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel jPanel1;
	private javax.swing.JEditorPane mainPanel;
	private javax.swing.JButton playBackwardButton;
	private javax.swing.JButton playForwardButton;
	private javax.swing.JScrollPane scrollPanel;
	private javax.swing.JButton startButton;
	private javax.swing.JTextField urlField;
	private javax.swing.JPanel urlPanel;
	// End of variables declaration//GEN-END:variables

	/** Creates new form BrowserJPanel */
	public BrowserJPanel() 
	{
		initComponents();
		// The address bar starts hidden; showURLPanel(true) reveals it.
		showURLPanel(false);
		mainPanel.addHyperlinkListener(this);
	}

	public void setHomeUrl(String url)
	{
		try 
		{
			String urlString = new String("http://");
	        URL u = null;
            if (url.contains("http://") || url.contains("https://"))
                urlString = url;
	        else
	        	urlString = urlString.concat(url);
			homeUrl = new URL(urlString);
		} 
		catch (Exception e) 
		{
		}
	}
	
	public void reset(){
		
		timeout = false;
	}

	private void setPage(URL url)
	{
		try 
		{
			if (timeout)
				return;
			
			currUrl = url;
			// Installing a new empty document first makes setPage load again even when the URL
			// equals the one shown.
			mainPanel.setDocument(new HTMLDocument());
			mainPanel.setPage(currUrl);
			// The field shows host and path only, so scheme, port and query are not displayed.
			urlField.setText(currUrl.getHost() + currUrl.getPath());
		} 
		catch (Exception e) 
		{
			timeout = true;
			ErrorHandler.display("Unable to connect to the page.");
		}
	}
	
	private void setPage(String url){

		String urlString = new String("http://");
		URL u = null;
		// Follows the same scheme rule as setHomeUrl. Only the URL constructor can throw here,
		// since setPage(URL) handles its own failures, and that error goes to ErrorHandler.
		if (url.contains("http://") || url.contains("https://"))
			urlString = url;
		else
			urlString = urlString.concat(url);
		try {
			u = new URL(urlString);
			setPage(u);
		} catch (Exception e) 
		{
			ErrorHandler.display(e);
		}
	}

	public void setCurrUrl(URL url)
	{
		try 
		{
			// The page being left goes on the back stack before loading, and the forward stack is
			// cleared afterwards, as a browser does when a new page is opened.
			prevStack.add(currUrl);
			setPage(url);
			nextStack.clear();
		} 
		catch (Exception e) 
		{
			ErrorHandler.display(e);
		}
	}
	
	public void setCurrUrl(String url){

		try 
		{
			prevStack.add(currUrl);
			setPage(url);
			nextStack.clear();
		} 
		catch (Exception e) 
		{
			ErrorHandler.display(e);
		}
	}

	public void nextUrl()
	{
		try 
		{
			// An empty forward stack makes pop throw EmptyStackException, which the catch hands to
			// ErrorHandler before any history changes.
			URL next = (URL)nextStack.pop();
			prevStack.push(currUrl);
			setPage(next);
		} 
		catch (Exception e) 
		{
			ErrorHandler.display(e);
		}
	}

	public void prevUrl()
	{
		try 
		{
			// The bottom entry can be the null pushed on the first load; popping it returns
			// without loading and removes that entry. An empty stack throws, and the error goes to
			// ErrorHandler.
			URL prev = (URL)prevStack.pop();
			if (prev == null)
				return;
			nextStack.push(currUrl);
			setPage(prev);
		} 
		catch (Exception e) 
		{
			ErrorHandler.display(e);
		}
	}

	public void homeUrl()
	{
		if (homeUrl == null)
			return;
		// Going home uses setCurrUrl, so the step is recorded in the back history and clears the
		// forward history.
		setCurrUrl(homeUrl);
	}
	
	public void showURLPanel(boolean value)
	{
		urlPanel.setVisible(value);
	}

	public void hyperlinkUpdate(HyperlinkEvent e) 
	{
		// Only clicks act on links; entering and leaving a link are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
		{
			JEditorPane pane = mainPanel;
			// Process frame HTML events
			if (e instanceof HTMLFrameHyperlinkEvent) 
			{
				// Links that target a frame are handed to the document, which loads that frame in
				// place without touching the history stacks.
				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
				HTMLDocument doc = (HTMLDocument)pane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(evt);
			}
			// Process hyperlink events
			else 
			{
				try 
				{
					// Other links navigate through setCurrUrl, so back and forward work for them.
					setCurrUrl(e.getURL());
				} 
				catch (Exception err) {}
			}
		}		
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	//GEN-BEGIN:initComponents
	private void initComponents() {
		// jPanel1 fills this panel and holds the scrolling page at row 1 plus the address bar.
		// Inside the bar, the home, back and forward buttons sit in columns 0, 1 and 2, and the
		// address field in column 3 takes the spare width.
		jPanel1 = new javax.swing.JPanel();
		scrollPanel = new javax.swing.JScrollPane();
		mainPanel = new javax.swing.JEditorPane();
		urlPanel = new javax.swing.JPanel();
		urlField = new javax.swing.JTextField();
		playBackwardButton = new javax.swing.JButton();
		playForwardButton = new javax.swing.JButton();
		startButton = new javax.swing.JButton();

		setBorder(javax.swing.BorderFactory.createEtchedBorder());
		setLayout(new java.awt.GridBagLayout());

		jPanel1.setLayout(new java.awt.GridBagLayout());

		// The pane is read-only, which is what lets it fire hyperlink events on click.
		mainPanel.setEditable(false);
		scrollPanel.setViewportView(mainPanel);

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel1.add(scrollPanel, gridBagConstraints1);

		urlPanel.setLayout(new java.awt.GridBagLayout());

		urlField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				urlFieldActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		urlPanel.add(urlField, gridBagConstraints2);

		// Icons load from classpath resources. The three buttons are flat 32 by 32 icon buttons
		// with no border, fill or rollover.
		playBackwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/shape_it/images/PlayRev.png")));
		playBackwardButton.setToolTipText("previous page");
		playBackwardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		playBackwardButton.setBorderPainted(false);
		playBackwardButton.setContentAreaFilled(false);
		playBackwardButton.setFocusPainted(false);
		playBackwardButton.setMaximumSize(new java.awt.Dimension(32, 32));
		playBackwardButton.setMinimumSize(new java.awt.Dimension(32, 32));
		playBackwardButton.setPreferredSize(new java.awt.Dimension(32, 32));
		playBackwardButton.setRolloverEnabled(false);
		playBackwardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				playBackwardButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
		urlPanel.add(playBackwardButton, gridBagConstraints3);

		playForwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/shape_it/images/Play.png")));
		playForwardButton.setToolTipText("next page");
		playForwardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		playForwardButton.setBorderPainted(false);
		playForwardButton.setContentAreaFilled(false);
		playForwardButton.setFocusPainted(false);
		playForwardButton.setMaximumSize(new java.awt.Dimension(32, 32));
		playForwardButton.setMinimumSize(new java.awt.Dimension(32, 32));
		playForwardButton.setPreferredSize(new java.awt.Dimension(32, 32));
		playForwardButton.setRolloverEnabled(false);
		playForwardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				playForwardButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The 8-pixel right inset spaces the forward button from the address field.
		gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 8);
		urlPanel.add(playForwardButton, gridBagConstraints4);

		startButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/shape_it/images/PlayPrevious.png")));
		startButton.setToolTipText("home page");
		startButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		startButton.setBorderPainted(false);
		startButton.setContentAreaFilled(false);
		startButton.setFocusPainted(false);
		startButton.setMaximumSize(new java.awt.Dimension(32, 32));
		startButton.setMinimumSize(new java.awt.Dimension(32, 32));
		startButton.setPreferredSize(new java.awt.Dimension(32, 32));
		startButton.setRolloverEnabled(false);
		startButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				startButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
		urlPanel.add(startButton, gridBagConstraints5);

		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(0, 0, 10, 0);
		jPanel1.add(urlPanel, gridBagConstraints6);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		add(jPanel1, gridBagConstraints7);

	}
	//GEN-END:initComponents

    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Home button: loads homeUrl, if set, as a new history step.
        homeUrl();
    }

    
    private void playForwardButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Forward button: reloads the page most recently left through the back button.
        nextUrl();
    }

    private void playBackwardButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Back button: returns to the previous page and saves the current one for forward.
        prevUrl();
    }

	
    
    private void urlFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
}
