package BelmeTec;

public final class EmptyHolder
{
    public EmptyHolder()
    {
    }
}
