package app.media

// A one-argument callback, e.g. the recorder's "file is ready" callback receiving the output path.
typealias AppsCallback = (Any?) -> Any?
