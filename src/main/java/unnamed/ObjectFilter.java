package unnamed;

/**
 * ActionContext under the name the customizers write their filters as.
 */
public interface ObjectFilter extends ActionContext
{
}
