/*
 * Holds the status flags reported for a resource: whether the file is new, whether it has broken
 * links, whether it matches constraints, and an Integer fileisused that may be null. The
 * no-argument constructor sets false, false, TRUE and null. isMatchconstrains reads a null
 * matchconstrains as true, so it returns false only when the value is explicitly Boolean.FALSE.
 */
package com.adobe.bauhaus.golive.serialize;

public class GLResourceStatus {
	private boolean filenew;

	private boolean brokenlinks;
	private Boolean matchconstrains;

	private Integer fileisused;

	public GLResourceStatus() {
		this.filenew = false;
		this.brokenlinks = false;
		this.matchconstrains = Boolean.TRUE;
		this.fileisused = null;
	}

	public GLResourceStatus(boolean filenew, boolean brokenlinks,
			Boolean matchconstrains, Integer fileisused) {
		this.filenew = filenew;
		this.brokenlinks = brokenlinks;
		this.matchconstrains = matchconstrains;
		this.fileisused = fileisused;
	}

	public boolean isBrokenlinks() {
		return brokenlinks;
	}

	public Integer getFileisused() {
		return this.fileisused;
	}

	public boolean isFilenew() {
		return filenew;
	}

	public boolean isMatchconstrains() {
		return matchconstrains != null ? matchconstrains.booleanValue() : true;
	}

	public void setBrokenlinks(boolean brokenlinks) {
		this.brokenlinks = brokenlinks;
	}

	public void setFileisused(Integer fileisused) {
		this.fileisused = fileisused;
	}

	public void setFilenew(boolean filenew) {
		this.filenew = filenew;
	}

	public void setMatchconstrains(Boolean matchconstrains) {
		this.matchconstrains = matchconstrains;
	}

}
