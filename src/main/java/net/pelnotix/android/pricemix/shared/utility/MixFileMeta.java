/*
 * Serializable record of one file's name, path and integer version.
 */
package net.pelnotix.android.pricemix.shared.utility;

import java.io.Serializable;

public class MixFileMeta implements Serializable {
	private static final long serialVersionUID = 4437156504932199385L;
	public String fileName;
	public String filePath;
	public int version;
}
