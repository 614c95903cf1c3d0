within TestLib;
package Blocks "Blocks"
end Blocks;
