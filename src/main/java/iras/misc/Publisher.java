package iras.misc;

import java.util.LinkedList;

public class Publisher
{
	private Object object = null;

	private LinkedList<Subscriber> list = new LinkedList<Subscriber>();

	public Publisher(Object o)
	{
		object = o;
	}

	// constructor
	public Publisher()
	{
		this.object = null;
	}

	// register new subscriber
	public void addSubscriber(Subscriber s)
	{
		list.add(s);
	}

	// remove subscriber from list
	public void removeSubscriber(Subscriber s)
	{
		list.remove(s);
	}
	
	public void setObject(Object o)
	{
		object = o;
	}
	
	public Object getObject()
	{
		return object;
	}
	
	// notify subscribers by invoking their update()-method and passing the
	// shared Object as parameter
	public void changed()
	{
		// Each subscriber gets the same shared object, in registration order; a duplicate
		// registration is notified twice.
		for (int i = 0; i < list.size(); i++)
		{
			list.get(i).update(object);
		}
	}
}
