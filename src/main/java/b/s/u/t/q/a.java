package b.s.u.t.q;

/** Marker type for task executors. */
public interface a {}
