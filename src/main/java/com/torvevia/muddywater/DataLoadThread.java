/*
 * Loads the column list and start images off the UI thread for Welcome. Unless skipDelay is set,
 * it then waits one second and posts 1 to welcome.handler if the columns loaded, or 2 if they did
 * not.
 */
package com.torvevia.muddywater;

import com.evvavo.column.ColumnInfo;
import com.evvavo.json.StartImageItem;

 class DataLoadThread extends Thread {
    final Welcome welcome;
    private final boolean skipDelay;

	DataLoadThread(Welcome welcome,boolean skipDelay) {
        this.welcome = welcome;
        this.skipDelay=skipDelay;
    }
	
	 @Override
	 public void run() {
		boolean columnsLoaded = ColumnInfo
				.getColumnList(welcome.context, null);
        StartImageItem.getstartimage(welcome.context);
       // With skipDelay true the loads still run, but no message is sent at all.
       if (!skipDelay) {
		 try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		if (columnsLoaded) {
			welcome.handler.sendEmptyMessage(1);
		} else {
			welcome.handler.sendEmptyMessage(2);
		}
       }
	 }
 }
