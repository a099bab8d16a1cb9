package tsou.activity.wuhanshenghuoquan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
