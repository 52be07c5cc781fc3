/*
 * Collects replay lines in memory and, unless disabled, writes them all to result.txt in the
 * working directory, each followed by a space, on one line.
 */
package cc.catalysts.catcoder.game.pong;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Writes out the replay of game events.
 *
 */
public final class ResultRecorder {
	private boolean enabled = true;
	public List lines = new LinkedList();

	public final void save() {
		if (!enabled) {
			return;
		}

		try {
			// A PrintWriter opened on a file name truncates any existing file. A failure to open
			// the file is only printed.
			PrintWriter pw = new PrintWriter("result.txt");

			for (Iterator iter = lines.iterator(); iter.hasNext();) {
				String line = (String) iter.next();
				pw.write(line + " ");
			}
			
			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public final void disable() {
		this.enabled = false;
	}
}
