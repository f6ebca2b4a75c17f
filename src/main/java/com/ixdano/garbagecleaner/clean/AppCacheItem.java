/*
 * Holds one running package found by a RAM scan: its package name, label, system flag and
 * accumulated memory size in bytes, plus the scanner that created it. Equality looks only at the
 * package name, which lets a list lookup find and merge entries for the same package.
 */
package com.ixdano.garbagecleaner.clean;

class AppCacheItem {
    private String packageName;
    private String label;
    private long size;
    private boolean system;

    public String getLabel() {
        return label;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Set once in the constructor; equals and the accessors do not read it.
     */
    final RunningProcessScanner scanner;

    AppCacheItem(RunningProcessScanner scanner) {
        this.scanner = scanner;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public boolean isSystem() {
        return system;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    /**
     * Two items are equal when both package names are null or both are equal strings. Label, size
     * and system flag are ignored, so indexOf in RunningProcessScanner matches by package alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null) {
                return false;
            } else if (!(obj instanceof AppCacheItem)) {
                return false;
            } else {
                AppCacheItem other = (AppCacheItem) obj;
                if (this.packageName == null) {
                    if (other.packageName != null) {
                        return false;
                    }
                } else if (!this.packageName.equals(other.packageName)) {
                    return false;
                }
            }
        }
        return true;
    }
}
