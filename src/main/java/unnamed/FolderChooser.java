package unnamed;

/**
 * ZeroGFolderChooser under the name its callers use.
 */
public class FolderChooser extends ZeroGFolderChooser
{
}
