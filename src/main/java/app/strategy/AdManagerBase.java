package app.strategy;

public abstract class AdManagerBase {
}
