package work.impl.utils.taskexecutor;

/** Marker type for task executors. */
public interface TaskExecutor {}
