package iras.chart.commands;

/**
 * Abstract chart command.
 */
public abstract class ChartCommand {
	private static final long serialVersionUID = 1L;

	/**
	 * Subclasses run their own initialize as well as this one.
	 */
	public ChartCommand() {
		this.initialize();
	}
	
	private void initialize() {
		
	}
	
	/**
	 * Frees allocated resources
	 */
	public void dispose() {
	}
}
