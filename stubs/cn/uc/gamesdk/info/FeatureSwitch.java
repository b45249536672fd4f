// Stand-in for the UC game SDK (not served, not rebuilt): only what AppActivity calls.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    private final boolean first;
    private final boolean second;

    public FeatureSwitch(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "first=" + first + ",second=" + second;
    }
}
