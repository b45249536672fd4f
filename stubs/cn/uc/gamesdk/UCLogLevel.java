// Stand-in for the UC game SDK (not served, not rebuilt): only what AppActivity calls.
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
