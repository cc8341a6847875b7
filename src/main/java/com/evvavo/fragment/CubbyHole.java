/*
 * Single-slot blocking handoff between threads. put waits while a value is held, and get waits
 * until one is held. Both wake all waiters on change, and interrupts are ignored so the wait
 * resumes.
 */
package com.evvavo.fragment;

public class CubbyHole {
	
	private Object newsdata;
	private boolean available = false;
	
	public synchronized Object get() {
		while (available == false) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		available = false;
		notifyAll();
		return newsdata;
	}
	
	public synchronized void put(Object value) {
		while (available == true) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}  
		newsdata = value;  
		available = true;  
		notifyAll();  
	}
}
