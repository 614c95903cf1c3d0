within;
package TestLib "Small library for the loading tests"
end TestLib;
