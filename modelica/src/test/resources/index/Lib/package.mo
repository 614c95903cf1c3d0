within;
package Lib "Index test library"
end Lib;
