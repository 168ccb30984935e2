/*
 * Pairs a GameObject with a BallEffect; both are set once in the constructor and afterwards are
 * only read.
 */
package app.mibevex;

import com.elnetia.plugin.mibevex.surfaceview.GameObject;

import effects.BallEffect;

public class SurfaceEntry {
    private GameObject kind;
    private BallEffect detail;

    public SurfaceEntry(GameObject kind, BallEffect detail) {
        this.kind = kind;
        this.detail = detail;
    }

    public BallEffect getDetail() {
        return detail;
    }

    public GameObject getKind() {
        return kind;
    }
}
