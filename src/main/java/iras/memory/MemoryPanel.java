/*
 * Shows live JVM heap figures in a panel: a background thread sleeps for sleepTime milliseconds,
 * then samples the Runtime total and free memory, stores the sample in a small history, and
 * updates the graph and the read-only text fields. start creates that thread and seeds the
 * history; stop clears the thread reference, which ends the loop in run after its current pass.
 * clear resets the graph, the running average and the sample counter, then takes one sample at
 * once. The history arrays are guarded by the object lock, which the sampling thread, start and
 * clear all use. The interval spinner, the GC check box and the heap dump button feed
 * setSleepTime, computeMemoryStatus and dumpHeap.
 */
package iras.memory;

import iras.components.BrowseJButton;
import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;
import iras.misc.ScientificFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Serves as the sampling thread's Runnable, so run reads the same instance fields that start, stop
 * and setSleepTime change.
 */
public class MemoryPanel extends JPanel implements Runnable
{
  /**
   * The live sampling thread, or null when stopped; run keeps looping only while this still points
   * at the running thread, so setting it to null or to another thread ends the old loop.
   */
  private Thread	   thread = null;
  /**
   * Milliseconds between samples; setSleepTime only accepts values above zero.
   */
  private long		   sleepTime = 2000;
  public static final long	   defaultSleepTime = 2000;

  /**
   * Number of samples kept; slot 0 is the newest, and the rate average reads slots 0 to 2.
   */
  private static final int	   nHistory = 4;

  /**
   * Parallel arrays indexed by sample age: used bytes, total bytes, sample time in milliseconds
   * and rate in bytes per millisecond.
   */
  private transient long    usedMemory[] = new long [nHistory];
  private transient long    totalMemory[] = new long [nHistory];
  private transient long    timeMSec[] = new long [nHistory];
  private transient double  bytesPerMsec[] = new double [nHistory];

  private transient Runtime runtime = Runtime.getRuntime();

  /**
   * Re-entry guard: while it is true, start, stop and updatePanel return at once without acting.
   */
  private boolean	   update = false;

  /**
   * Running mean of the used-memory figures in MB over all samples since the last clear; step is
   * how many samples that mean covers and the x position passed to the graph.
   */
  private double	   average = 0;
  private int		   step = 0;
  
  private ScientificFormat format = new ScientificFormat("0.000");

  /**
   * Builds the widgets, shows the current interval in the spinner and hands heapField to the
   * browse button; the trailing stop leaves the panel idle with no thread, so sampling begins only
   * when start is called.
   */
  public MemoryPanel()
      {
	initComponents();
	intervalSpinner.setValue(sleepTime);
	browseButton.setTextField(heapField);
	stop();
      }

  private void updatePanel ()
	  {
	    if (update)
		return;
	    update = true;
		    
	    update = false;
	  }	    

  public void start ()
	  {
	    if (update)
		return;
	    update = true;
	    try {
	      // A second start while a thread exists does nothing, so repeated calls never run two
	      // loops. The history is seeded before the thread starts so the first rate is measured
	      // against a fresh sample rather than zeros.
	      if (thread == null) {
		initializeMemoryStatus();
		thread = new Thread(this);
		thread.setName("Memory Status");
		thread.start();
	      }
	    }
	    finally {
	      // The finally clears the guard even if creating or starting the thread throws.
	      update = false;
	    }
	  }

  public void stop ()
	  {
	    if (update)
		return;
	    update = true;
	    try {
	      // Clearing the reference is the whole stop signal; no interrupt is sent to the thread.
	      thread = null;
	    }
	    finally {
	      update = false;
	    }
	  }

  @Override
  public void run()
	  {
	    // The loop runs until thread no longer refers to this thread. After stop, the loop may still
	    // finish one more sleep and one more computeMemoryStatus before it exits.
	    while (thread == Thread.currentThread()) {
	      long currentTime = System.currentTimeMillis();
	      // An interrupt from setSleepTime cuts the sleep short; the exception is swallowed so the
	      // loop takes a sample right away and the next sleep uses the new interval.
	      try { Thread.sleep(sleepTime); }
	      catch (InterruptedException e) {}

	      computeMemoryStatus();
	    }
	  }

  public void garbageCollect()
	  {
	    // System.gc is only a request to the JVM, so the next sample may or may not show less used
	    // memory.
	    System.gc();
	  }

  private void updateInterval ()
	  {
	    // The spinner value is read as a Number and truncated to a long; setSleepTime ignores zero
	    // or negative results.
	    setSleepTime(((Number) intervalSpinner.getValue()).longValue());
	  }

  private void setSleepTime(long newSleepTime)
	  {
	    if (newSleepTime > 0) {
	      sleepTime = newSleepTime;
	      // Waking the thread makes the new interval take effect at once instead of after the old
	      // sleep ends.
	      if (thread != null) thread.interrupt();
	    }
	  }

  public void clear()
	  {
	    // Resets the graph, the mean and the sample counter, reseeds the history with current
	    // memory and takes one sample straight away, so the graph restarts at step 0 with present
	    // figures.
	    memoryGraph.reset();
	    average = 0;
	    step = 0;
	    initializeMemoryStatus();
	    computeMemoryStatus();
	  }

  /**
   * Fills every history slot with one current sample and a zero rate, so the next
   * computeMemoryStatus measures its time gap from now against a rate history of zeros. It is
   * synchronized so it cannot interleave with the locked history update in computeMemoryStatus.
   */
  synchronized private void initializeMemoryStatus()
	  {
	    long thisTotalMemory = runtime.totalMemory();
	    long thisTimeMSec = System.currentTimeMillis();
	    // Used memory is the current heap total minus its free part, both as Runtime reports them.
	    long thisUsedMemory = (thisTotalMemory - runtime.freeMemory());

	    for (int i = 0; i < nHistory; i++) {
	      usedMemory[i] = thisUsedMemory;
	      totalMemory[i] = thisTotalMemory;
	      timeMSec[i] = thisTimeMSec;
	      bytesPerMsec[i] = 0;
	    }
	  }

  private void computeMemoryStatus ()
	  {
	    double usageKBytesPerSec;
	    int totalK;
	    int usageK;

	    // Runtime is read before taking the lock; only the history update below holds it.
	    long thisTotalMemory = runtime.totalMemory();
	    long thisTimeMSec = System.currentTimeMillis();
	    long thisUsedMemory = (thisTotalMemory - runtime.freeMemory());
		    
	    synchronized(this) {
	      // shift the history by one slot
	      for (int i = 1; i < nHistory; i++) {
		usedMemory[i] = usedMemory[i-1];
		totalMemory[i] = totalMemory[i-1];
		timeMSec[i] = timeMSec[i-1];
		bytesPerMsec[i] = bytesPerMsec[i-1];
	      }

	      // Slot 1 now holds what was the newest sample, so the new sample goes into slot 0 and
	      // the rate below is measured against slot 1.
	      usedMemory[0] = thisUsedMemory;
	      totalMemory[0] = thisTotalMemory;
	      timeMSec[0] = thisTimeMSec;

	      // The rate is bytes per millisecond between the newest sample and the one before it. If
	      // both samples fall in the same millisecond, the rate is taken as zero.
	      bytesPerMsec[0] = (timeMSec[0] == timeMSec[1]) ? 0
		  : (((double) usedMemory[0] - usedMemory[1])
				 / ((double) timeMSec[0] - timeMSec[1]));

	      // Bytes become whole MB by integer division, so totalK and usageK hold MB; for example a
	      // total of 268435456 bytes gives (268435456 + 1023) / 1048576 = 256.
	      totalK = (int) ((thisTotalMemory + 1023)/(1024*1024));
	      // The rate shown weights slots 0, 1 and 2 by 3, 2 and 1, then divides by their sum 6 and
	      // by 1024; with rates of 600, 300 and 0 bytes per ms that is (1800 + 600 + 0) / 6144 =
	      // 0.390625.
	      usageK = (int) ((thisUsedMemory + 1023)/(1024*1024));
	      // weighted average of the last three rates
	      usageKBytesPerSec = (3*bytesPerMsec[0]
				   + 2*bytesPerMsec[1]
				   + bytesPerMsec[2])/(6*1024);
	    }

	    // Incremental mean: multiplying by step restores the old sum before the new value is
	    // added. From step 0 with usageK 100 the mean becomes 100; at step 1 with usageK 130 it
	    // becomes (100 + 130) / 2 = 115.
	    average = ((average*(double)step + (double)usageK) 
		       / (double)(step+1));
		    
	    // The graph gets the step, the mean cut to an int, and the total and used MB; step is
	    // incremented only afterwards, so the first point after a clear is at 0.
	    memoryGraph.plot(step, (int)average, totalK, usageK);
		    
	    step++;

	    // These fields and the graph are written from whichever thread called this method, either
	    // the sampling thread or the caller of clear.
	    totalField.setText(""+totalK);
	    usedField.setText(""+usageK);
	    rateField.setText(format.format(usageKBytesPerSec));
	    averageSpinner.setText(format.format(average));
	    // Max heap is shown in whole MB by plain integer division; 4294967296 bytes gives 4096.
	    maxField.setText(""+(runtime.maxMemory()/(1024*1024)));

	    // When GC on each step is ticked, a collection is requested after the figures are shown,
	    // so its effect can only appear in the next sample.
	    if (garbageCheckBox.isSelected())
		System.gc();
	  }

  private void dumpHeap ()
	  {
	    try {
	      // The dump goes to the path currently in heapField; any exception is passed to
	      // ErrorHandler.display instead of escaping into the button handler, and the call blocks
	      // the click handler until it returns.
	      HeapDumper.dumpHeap(heapField.getText(), true);
	    }
	    catch (Exception e) {
	      ErrorHandler.display(e);
	    }
	  }

  public long getSleepTime() {
    return sleepTime;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    // One variable is reused, but each component gets a fresh GridBagConstraints, so no setting
    // carries over from the previous component.
    java.awt.GridBagConstraints gridBagConstraints;

    infoPanel = new JPanel();
    jLabel2 = new JLabel();
    usedField = new JTextField();
    jLabel4 = new JLabel();
    totalField = new JTextField();
    intervalSpinner = new IrasJSpinner();
    jLabel5 = new JLabel();
    maxField = new JTextField();
    jLabel6 = new JLabel();
    rateField = new JTextField();
    jLabel3 = new JLabel();
    garbageCheckBox = new JCheckBox();
    jLabel7 = new JLabel();
    averageSpinner = new JTextField();
    jSeparator1 = new JSeparator();
    jLabel8 = new JLabel();
    jPanel1 = new JPanel();
    heapField = new JTextField();
    browseButton = new BrowseJButton();
    heapButton = new JButton();
    memoryGraph = new MemoryGraph();

    setMinimumSize(new Dimension(35, 35));
    setOpaque(false);
    setLayout(new GridBagLayout());

    infoPanel.setBorder(BorderFactory.createTitledBorder("Memory Information"));
    infoPanel.setOpaque(false);
    infoPanel.setLayout(new GridBagLayout());

    jLabel2.setBackground(new Color(255, 0, 0));
    jLabel2.setText("Used Memory (MB):");
    jLabel2.setMaximumSize(new Dimension(120, 20));
    jLabel2.setMinimumSize(new Dimension(120, 20));
    jLabel2.setPreferredSize(new Dimension(120, 20));
    // With gridx and gridy left at RELATIVE, this label and usedField fill row 0 in columns 0 and
    // 1. Later rows are set explicitly: 1 average, 2 total, 3 max, 4 rate, 5 interval, 6 GC, 7
    // separator, 8 heap dump.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(jLabel2, gridBagConstraints);

    // The value fields are not editable; only computeMemoryStatus writes them through setText.
    usedField.setEditable(false);
    usedField.setBackground(new Color(200, 200, 255));
    usedField.setMinimumSize(new Dimension(100, 20));
    usedField.setPreferredSize(new Dimension(100, 20));
    usedField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        usedFieldActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(usedField, gridBagConstraints);

    jLabel4.setBackground(new Color(0, 102, 255));
    jLabel4.setText("Max Memory (MB):");
    jLabel4.setMaximumSize(new Dimension(120, 20));
    jLabel4.setMinimumSize(new Dimension(120, 20));
    jLabel4.setPreferredSize(new Dimension(120, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(jLabel4, gridBagConstraints);

    totalField.setEditable(false);
    totalField.setBackground(new Color(255, 200, 200));
    totalField.setMinimumSize(new Dimension(100, 20));
    totalField.setPreferredSize(new Dimension(100, 20));
    totalField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        totalFieldActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(totalField, gridBagConstraints);

    intervalSpinner.setMaximumSize(new Dimension(120, 20));
    intervalSpinner.setMinimumSize(new Dimension(100, 20));
    intervalSpinner.setPreferredSize(new Dimension(100, 20));
    // Spinner actions go through intervalSpinnerActionPerformed and updateInterval to
    // setSleepTime.
    intervalSpinner.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        intervalSpinnerActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(intervalSpinner, gridBagConstraints);

    jLabel5.setBackground(new Color(0, 102, 255));
    jLabel5.setText("Usage Rate (MB/s):");
    jLabel5.setMaximumSize(new Dimension(120, 20));
    jLabel5.setMinimumSize(new Dimension(120, 20));
    jLabel5.setPreferredSize(new Dimension(120, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(jLabel5, gridBagConstraints);

    maxField.setEditable(false);
    maxField.setMinimumSize(new Dimension(100, 20));
    maxField.setPreferredSize(new Dimension(100, 20));
    maxField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        maxFieldActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(maxField, gridBagConstraints);

    jLabel6.setBackground(new Color(0, 102, 255));
    jLabel6.setText("Total Memory (MB):");
    jLabel6.setMaximumSize(new Dimension(120, 20));
    jLabel6.setMinimumSize(new Dimension(120, 20));
    jLabel6.setPreferredSize(new Dimension(120, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(jLabel6, gridBagConstraints);

    rateField.setEditable(false);
    rateField.setMinimumSize(new Dimension(100, 20));
    rateField.setPreferredSize(new Dimension(100, 20));
    rateField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        rateFieldActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(rateField, gridBagConstraints);

    jLabel3.setText("Update Interval (ms) :");
    jLabel3.setMaximumSize(new Dimension(120, 20));
    jLabel3.setMinimumSize(new Dimension(120, 20));
    jLabel3.setPreferredSize(new Dimension(120, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(jLabel3, gridBagConstraints);

    garbageCheckBox.setMaximumSize(new Dimension(20, 20));
    garbageCheckBox.setMinimumSize(new Dimension(20, 20));
    garbageCheckBox.setOpaque(false);
    garbageCheckBox.setPreferredSize(new Dimension(20, 20));
    // The handler behind this listener is empty; computeMemoryStatus reads isSelected on each
    // sample instead of reacting to clicks.
    garbageCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        garbageCheckBoxActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    infoPanel.add(garbageCheckBox, gridBagConstraints);

    jLabel7.setBackground(new Color(0, 102, 255));
    jLabel7.setText("Avg Usage (MB):");
    jLabel7.setMaximumSize(new Dimension(120, 20));
    jLabel7.setMinimumSize(new Dimension(120, 20));
    jLabel7.setPreferredSize(new Dimension(120, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(jLabel7, gridBagConstraints);

    averageSpinner.setEditable(false);
    averageSpinner.setBackground(new Color(200, 255, 200));
    averageSpinner.setMinimumSize(new Dimension(100, 20));
    averageSpinner.setPreferredSize(new Dimension(100, 20));
    averageSpinner.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        averageSpinnerActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    infoPanel.add(averageSpinner, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    // The separator spans every column to split the figures from the heap dump row below.
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(10, 0, 10, 0);
    infoPanel.add(jSeparator1, gridBagConstraints);

    jLabel8.setText("GC on each step:");
    jLabel8.setMaximumSize(new Dimension(120, 20));
    jLabel8.setMinimumSize(new Dimension(120, 20));
    jLabel8.setPreferredSize(new Dimension(120, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    infoPanel.add(jLabel8, gridBagConstraints);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new GridBagLayout());

    heapField.setMinimumSize(new Dimension(120, 20));
    heapField.setPreferredSize(new Dimension(120, 20));
    heapField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        heapFieldActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // heapField takes the spare width in its small panel, leaving the browse button at its fixed
    // 20 pixels.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    jPanel1.add(heapField, gridBagConstraints);

    browseButton.setMaximumSize(new Dimension(20, 20));
    browseButton.setMinimumSize(new Dimension(20, 20));
    browseButton.setPreferredSize(new Dimension(20, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(browseButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    infoPanel.add(jPanel1, gridBagConstraints);

    heapButton.setText("Dump Heap");
    heapButton.setMaximumSize(new Dimension(115, 20));
    heapButton.setMinimumSize(new Dimension(115, 20));
    heapButton.setPreferredSize(new Dimension(115, 20));
    heapButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        heapButtonActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    infoPanel.add(heapButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 5);
    // The info panel sits in column 1 with no weight, so it keeps its preferred width.
    add(infoPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    // The graph in column 0 has weight 1 in both directions, so it takes all extra space when the
    // panel grows.
    add(memoryGraph, gridBagConstraints);

  }

    private void intervalSpinnerActionPerformed(ActionEvent evt)
    {
	updateInterval();
    }

    /**
     * Empty handlers: actions on these fields change nothing.
     */
    private void usedFieldActionPerformed(ActionEvent evt)
    {
    }

    private void totalFieldActionPerformed(ActionEvent evt)
    {
    }

    private void maxFieldActionPerformed(ActionEvent evt)
    {
    }

    private void rateFieldActionPerformed(ActionEvent evt)
    {
    }

    private void garbageCheckBoxActionPerformed(ActionEvent evt)
    {
    }

    private void averageSpinnerActionPerformed(ActionEvent evt)
    {
    }

    private void heapFieldActionPerformed(ActionEvent evt)
    {
    }

    private void heapButtonActionPerformed(ActionEvent evt)
    {
        dumpHeap();
    }

  private BrowseJButton browseButton;
  /**
   * Despite its type, averageSpinner is a read-only text field that shows the running mean.
   */
  private JTextField averageSpinner;
  private JCheckBox garbageCheckBox;
  private JButton heapButton;
  private JTextField heapField;
  private JPanel infoPanel;
  private IrasJSpinner intervalSpinner;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  private JTextField maxField;
  private MemoryGraph memoryGraph;
  private JTextField rateField;
  private JTextField totalField;
  private JTextField usedField;

}
