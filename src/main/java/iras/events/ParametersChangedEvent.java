package iras.events;

import iras.parameters.Parameters;

/**
 * Fired when Parameters change. It carries the Parameters and, when the change
 * was made through Parameters.update(String), the name of the parameter that
 * changed.
 */
public class ParametersChangedEvent extends Event<ParametersChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it is set or fired again.
	 */
	private transient Parameters parameters = null;
	/**
	 * Name of the changed parameter for the next fire; null when not given.
	 */
	private String parameter = null;

	public ParametersChangedEvent() {
		super();
	}

	public ParametersChangedEvent(Parameters parameters) {
		this();
		// Only stores the parameters; nobody is notified.
		this.parameters = parameters;
	}

	/**
	 * Stores the parameters and notifies every listener. The parameter name set
	 * before this fire is cleared afterwards, so a later fire without a name
	 * does not carry it.
	 */
	public void fireEvent(Parameters parameters) {
		this.parameters = parameters;
		update();
		// Listeners read the name only during the fire; if a listener throws, the name stays set
		// for the next fire.
		this.parameter = null;
	}

	public void setParameters(Parameters parameters) {
		// Stores without notifying the listeners.
		this.parameters = parameters;
	}

	public Parameters getParameters() {
		return parameters;
	}

	/**
	 * @param name name of the parameter that changed, for the next fire
	 */
	public void setParameter(String name) {
		this.parameter = name;
	}

	/**
	 * @return name of the parameter that changed, or null when not given
	 */
	public String getParameter() {
		return parameter;
	}

	@Override
	protected void update(ParametersChangedListener l) {
		l.parametersChanged(this);
	}
}
